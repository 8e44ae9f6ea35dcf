package com.caldedor.core.impl.infrastructure.infrastructure.repository;
