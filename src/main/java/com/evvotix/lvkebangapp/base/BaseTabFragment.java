package com.evvotix.lvkebangapp.base;

/**
 * Adds nothing to BaseFragment; only a distinct type for subclasses to extend.
 */
public class BaseTabFragment extends BaseFragment {

}
