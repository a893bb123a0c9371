package clinic;

import milatro.MilatroServer;

/**
 * The clinic API's video-call route: the token with which the app's chat/call client signs in to the chat and call
 * server, issued for the caller's account as the clinic's backend signs it with the call service's project key.
 */
class CallRoutes {

    CallRoutes(ClinicServer server) {
        server.route("POST", "conferencing/milatro/get-token",
                call -> server.text(MilatroServer.accessToken(call.user().userKey, System.currentTimeMillis() + 60 * 60 * 1000L)));
    }
}
