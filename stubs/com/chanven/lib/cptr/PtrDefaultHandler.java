// Stand-in for com.chanven.lib.cptr.PtrDefaultHandler (not served here): ultra-ptr's
// in.srain.cube.views.ptr.PtrDefaultHandler (checkContentCanBePulledDown) under this name.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler extends in.srain.cube.views.ptr.PtrDefaultHandler {
}
