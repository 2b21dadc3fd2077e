// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graph;

/**
 * Stand-in: a node of a graph.
 */
public class TSNode extends TSGraphMember {
}
