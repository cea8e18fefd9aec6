/*
 * An Activity subclass that declares no members of its own.
 */
package cn.talsato.tp.fragment_friend;

import android.app.Activity;

public class SearchBallotFirActivity extends Activity {
}
