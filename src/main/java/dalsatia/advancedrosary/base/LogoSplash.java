/*
 * Routes each launch of the app. When the launching intent carries extras, it either opens the
 * app's store page (data "update") or relaunches itself without extras, then finishes. Without
 * extras it wipes the app's preferences once, guarded by the "one clear" flag, and hands off to
 * MainContainer.
 */
package dalsatia.advancedrosary.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import app.base.PlainBase;

import dalsatia.advancedrosary.ui.main.MainContainer;

public final class LogoSplash extends PlainBase {
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (getIntent().getExtras() != null) {
      Intent intent;
      String data = getIntent().getExtras().getString("data");
      // Any value other than "update" relaunches this activity without extras, so the new instance
      // takes the main path.
      if (!"update".equals(data)) {
        intent = new Intent(this, LogoSplash.class);
        startActivity(intent);
      } else {
        intent = new Intent("android.intent.action.VIEW");
        try {
          //parse market link
          intent.setData(Uri.parse("market://details?id=" + getPackageName()));
          startActivity(intent);
        }catch (Exception e)  //if market link not working
        {
          intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
          startActivity(intent);
        }
      }
      finish();
    } else {
      SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
      // The flag defaults to true, so only the first run wipes stored preferences; the clear is
      // queued before writing false, so the flag survives the wipe.
      if ( prefs.getBoolean("one clear", true)) {
        getSharedPreferences(getPackageName(), 0).edit().clear().apply();
        prefs.edit().putBoolean("one clear", false).apply();
      }
      startActivity(new Intent(this, MainContainer.class));
      finish();
    }
  }
}
