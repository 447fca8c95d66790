/*
 * Empty subclass of BaseFragment that adds no members.
 */
package com.evvotix.lvkebangapp.base;

public class BaseTabFragment extends BaseFragment {

}
