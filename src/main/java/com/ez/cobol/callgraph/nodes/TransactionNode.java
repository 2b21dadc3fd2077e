package com.ez.cobol.callgraph.nodes;

/**
 * The node type of transactions.
 */
public class TransactionNode {
}
