/*
 * Contract for loading event members as a visitor, keyed by a session token; both the token and
 * the listener are marked non-null.
 */
package com.belrimex.FunCar.network2.task;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface GetVisitorEventMember extends Task {

    void loadVisitorEventMembers(@NonNull String sessionToken, @NonNull OnResultListener<EventMembersModel, NetworkError> listener);
}
