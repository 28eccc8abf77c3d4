/*
 * Runs when the sign-out database work completes: it clears isSigningOut, then shows the login
 * fragment through a fresh default screen state.
 */
package com.syneza.syneza.activity;

import com.syneza.syneza.data.persistence.database.Database;

import app.login.LoginFragment;

import app.screen.ScreenState;

import app.navigation.FragmentNavigator;

public final class StartupCallback extends Database.DatabaseCallback {

	public StartupCallback(MainActivity activity) {
		this.activity = activity;
	}

	public final MainActivity activity;


	@Override
	public final void callback(Object arguments) {

		activity.getMainViewModel().isSigningOut.setValue(Boolean.FALSE);
		ScreenState.instance = activity;

		// A new ScreenState replaces the old one, so nothing set on the previous state carries
		// over.
		ScreenState.DEFAULT = new ScreenState();
		LoginFragment fragment = new LoginFragment();
		ScreenState.DEFAULT.fragment = fragment;

		ScreenState.DEFAULT.label = "__VOIDITALL__";

		FragmentNavigator.navigate();

	}
}
