package com.caldedor.mildred.util;

/**
 * Holder for the nested bundler classes; it has no members.
 */
public class Bundlers {
}
