/*
 * Publishes a social-feed post for tests through GarnenexRepository, blocking on the call until
 * the server replies.
 */
package app.garnenex;

import app.garnenex.api.GarnenexRepository;

/** Test helper of the social feed tests: a post published through the app's client. */
final class SocialTests {
    /** Publishes a post as the logged-in user through the app's client. */
    static void post(String pic, String video, String text) throws Exception {
        // The reply is discarded and never checked.
        GarnenexRepository.instance.addShare(pic, video, text, "", -1, -1).execute();
    }

    private SocialTests() {
    }
}
