package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): hears whether ids could be read. */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
