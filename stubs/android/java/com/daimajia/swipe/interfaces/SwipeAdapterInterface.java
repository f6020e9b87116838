// Stand-in for the AndroidSwipeLayout library (daimajia): marks an adapter whose rows swipe.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {
}
