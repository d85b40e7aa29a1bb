/*
 * Wraps the Firebase instance-ID token request in an RxJava Single. fetchToken backs every Single
 * with one shared stateless emitter object. Each subscription starts its own request and emits the
 * token on success or the task's exception on failure.
 */
package ru.midavel.util2

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object FirebaseTokenProvider {

    fun fetchToken(): Single<String> {
        return Single.create(TokenEmitter)
    }

    private object TokenEmitter : SingleOnSubscribe<String> {

        /**
         * Both listeners sit on the same task and at most one of them fires, so the Single
         * receives no more than one terminal signal.
         */
        override fun subscribe(emitter: SingleEmitter<String>) {
            val firebaseToken = FirebaseInstanceId.getInstance()
            val idTask = firebaseToken.instanceId

            idTask.addOnSuccessListener(
                com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.iid.InstanceIdResult> { authResult ->
                    emitter.onSuccess(authResult.token)
                }
            )
            idTask.addOnFailureListener(
                com.google.android.gms.tasks.OnFailureListener { exception ->
                    emitter.onError(exception)
                }
            )
        }
    }
}
