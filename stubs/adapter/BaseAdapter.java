package adapter;

import cbfg.rvadapter.RVHolderFactory;

/** Stand-in for the cbfg rvadapter library (not served): its holder factory under one of the names the code uses. */
public abstract class BaseAdapter extends RVHolderFactory {
}
