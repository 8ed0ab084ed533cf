package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): the ids it read. */
public interface IdSupplier {
    String getOAID();
}
