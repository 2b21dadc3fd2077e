// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.interactive.swing.overview;

/**
 * Stand-in: the overview of a graph; nothing is drawn in it.
 */
public class TSEOverviewComponent {
}
