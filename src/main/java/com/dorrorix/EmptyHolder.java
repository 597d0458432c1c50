package com.dorrorix;

// empty placeholder class
public final class EmptyHolder {}
