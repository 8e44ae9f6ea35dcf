package com.caldedor.core.impl;

public final class R {
}
