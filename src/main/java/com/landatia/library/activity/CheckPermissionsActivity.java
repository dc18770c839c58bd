package com.landatia.library.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The base of every screen; the permissions the app asks for are granted at install time here.
 */
public class CheckPermissionsActivity extends FragmentActivity {
}
