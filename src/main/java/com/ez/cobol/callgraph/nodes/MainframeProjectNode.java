package com.ez.cobol.callgraph.nodes;

/**
 * The node type of mainframe projects.
 */
public class MainframeProjectNode {
}
