// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.interactive;

/**
 * Stand-in: the base of the tools a canvas hands its mouse events to; no events are made here.
 */
public abstract class TSETool {
}
