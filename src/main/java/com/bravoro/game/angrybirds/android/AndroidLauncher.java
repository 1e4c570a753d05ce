/*
 * Android entry point. The phone-remote service is created, installed in the SbrcManager singleton
 * and reported as connected before initialize builds the game. Because of that order, runWhenReady
 * tasks from the screens run at once instead of waiting.
 */
package com.bravoro.game.angrybirds.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import bravoro.sbrc.ConnectionState;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.service.PhoneRemoteService;

/**
 * The start on a device. SbrcManager is joined to the phone-remote service before the game is
 * created, so the screens can set their clients and settings.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhoneRemoteService service = new PhoneRemoteService();
		SbrcManager.instance.setService(service);
		// Passes the enum's ordinal as the state code that ConnectionState.valueOf reads back.
		service.setState(ConnectionState.kConnected.ordinal());
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new MainGame(this), config);
	}
}
