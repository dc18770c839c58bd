package com.landatia.library.activity;

/**
 * The screens' base class: the same contract as BaseFragmentActivity.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
}
