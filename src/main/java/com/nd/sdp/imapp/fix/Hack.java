package com.nd.sdp.imapp.fix;

/**
 * Marker class that generated and hot-fix-ready classes reference in a branch that never runs.
 */
public class Hack {
}
