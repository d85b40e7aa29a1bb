package ru.midavel.util2

import com.google.firebase.iid.FirebaseInstanceId
import e.a.p
import e.a.q
import e.a.s

object FirebaseTokenProvider {

    /**
     * Each subscription requests the token again.
     */
    fun fetchToken(): p<String> {
        return p.a(TokenEmitter)
    }

    private object TokenEmitter : s<String> {

        override fun a(emitter: q<String>) {
            val firebaseToken = FirebaseInstanceId.j()
            val idTask = firebaseToken.b()

            // Success and failure listeners are separate, and the emitter gets either the token or
            // the exception.
            idTask.a(
                c.f.a.b.i.e_2<com.google.firebase.iid.a_2> { authResult ->
                    emitter.a(authResult.a())
                }
            )
            idTask.a(
                c.f.a.b.i.d_2 { exception ->
                    emitter.a(exception)
                }
            )
        }
    }
}
