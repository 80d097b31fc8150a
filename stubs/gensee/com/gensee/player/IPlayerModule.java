/*
 * Stand-in for the live-classroom vendor's player module interface (its library is not served).
 */
package com.gensee.player;

public interface IPlayerModule {
}
