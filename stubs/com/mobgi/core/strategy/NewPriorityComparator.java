// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.strategy;

import com.mobgi.core.bean.AggregationConfigParser.BlockConfig;

import java.util.Comparator;

/** Orders configs by rate, highest first. */
public class NewPriorityComparator implements Comparator<BlockConfig> {
    @Override
    public int compare(BlockConfig left, BlockConfig right) { return Double.compare(right.rate, left.rate); }
}
