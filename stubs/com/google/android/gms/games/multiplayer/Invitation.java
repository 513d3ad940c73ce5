/*
 * Stand-in for a Play Games invitation (a game's server, not rebuilt here): an invitation to the
 * room of the inviting player, which travels in the inbox result's extras.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
	private final String invitationId;
	private final String inviterPlayerId;

	public Invitation(String invitationId, String inviterPlayerId) {
		this.invitationId = invitationId;
		this.inviterPlayerId = inviterPlayerId;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public String getInviterPlayerId() {
		return inviterPlayerId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(invitationId);
		out.writeString(inviterPlayerId);
	}

	public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
		@Override
		public Invitation createFromParcel(Parcel in) {
			return new Invitation(in.readString(), in.readString());
		}

		@Override
		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}
	};
}
