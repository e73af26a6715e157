/*
 * Common Parcelable supertype extended by the home leaderboard response models.
 */
package tw.net.zalratec.m.openpoint.api.api_cosmed.model

import android.os.Parcelable

abstract class HomeLeaderboardBaseResponse : Parcelable {
    companion object
}
