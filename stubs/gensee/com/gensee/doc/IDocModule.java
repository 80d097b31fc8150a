/*
 * Stand-in for the live-classroom vendor's document module interface (its library is not served):
 * what RtSdk hands out as the room's document ability.
 */
package com.gensee.doc;

public interface IDocModule {
}
