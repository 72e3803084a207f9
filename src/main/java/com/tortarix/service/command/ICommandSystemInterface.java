/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.tortarix.service.command;
/**
 * Binder interface with two calls: execRequest sends a CommandRawRequest and cancelRequest sends a
 * request id. Both are two-way transactions with flags 0. They return nothing, but any exception
 * from the other side is rethrown through readException.
 */
public interface ICommandSystemInterface extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.tortarix.service.command.ICommandSystemInterface
{
/**
 * The proxy writes this string as the interface token and onTransact checks it with
 * enforceInterface. A mismatch makes the transaction fail with a SecurityException.
 */
private static final java.lang.String DESCRIPTOR = "com.tortarix.service.command.ICommandSystemInterface";
/** Construct the stub at attach it to the interface. */
public Stub()
{
// attachInterface lets queryLocalInterface return this stub when the caller is in the same
// process.
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.tortarix.service.command.ICommandSystemInterface interface,
 * generating a proxy if needed.
 */
public static com.tortarix.service.command.ICommandSystemInterface asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// In the same process this finds the stub itself, so calls go straight to it with no parceling.
// Otherwise a Proxy wraps the binder.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.tortarix.service.command.ICommandSystemInterface))) {
return ((com.tortarix.service.command.ICommandSystemInterface)iin);
}
return new com.tortarix.service.command.ICommandSystemInterface.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
java.lang.String descriptor = DESCRIPTOR;
switch (code)
{
// Answers the framework's query for the descriptor.
case INTERFACE_TRANSACTION:
{
reply.writeString(descriptor);
return true;
}
case TRANSACTION_execRequest:
{
data.enforceInterface(descriptor);
com.tortarix.service.command.CommandRawRequest _arg0;
// A leading 1 means a parcelled request follows and 0 means null, matching the proxy's
// execRequest.
if ((0!=data.readInt())) {
_arg0 = com.tortarix.service.command.CommandRawRequest.CREATOR.createFromParcel(data);
}
else {
_arg0 = null;
}
// For remote callers this runs on a binder thread, not the main thread.
this.execRequest(_arg0);
// Writes the no-exception header that the proxy's readException consumes.
reply.writeNoException();
return true;
}
case TRANSACTION_cancelRequest:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
// May yield null, since the proxy's writeString accepts null.
_arg0 = data.readString();
this.cancelRequest(_arg0);
reply.writeNoException();
return true;
}
default:
{
// Unknown codes fall to Binder's default handling.
return super.onTransact(code, data, reply, flags);
}
}
}
private static class Proxy implements com.tortarix.service.command.ICommandSystemInterface
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void execRequest(com.tortarix.service.command.CommandRawRequest request) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
if ((request!=null)) {
_data.writeInt(1);
request.writeToParcel(_data, 0);
}
else {
_data.writeInt(0);
}
// Blocks until the other side returns, because flags 0 is not oneway.
mRemote.transact(Stub.TRANSACTION_execRequest, _data, _reply, 0);
// Rethrows any exception the other side wrote into the reply.
_reply.readException();
}
finally {
// Parcels come from a pool; recycling both in finally returns them even when transact throws.
_reply.recycle();
_data.recycle();
}
}
@Override public void cancelRequest(java.lang.String requestId) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(requestId);
mRemote.transact(Stub.TRANSACTION_cancelRequest, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Codes are offsets from FIRST_CALL_TRANSACTION in method order, so both sides must use the same
 * interface definition.
 */
static final int TRANSACTION_execRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_cancelRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
}
public void execRequest(com.tortarix.service.command.CommandRawRequest request) throws android.os.RemoteException;
public void cancelRequest(java.lang.String requestId) throws android.os.RemoteException;
}
