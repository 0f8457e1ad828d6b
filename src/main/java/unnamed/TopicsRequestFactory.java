/*
 * Turns an mi3 into an Android ad services GetTopicsRequest, copying the SDK name from a() and, in
 * the first variant, the observation flag from b().
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public final class TopicsRequestFactory {

    public final static TopicsRequestFactory instance = new TopicsRequestFactory();

    public final GetTopicsRequest buildTopicsRequest(mi3 getTopicsRequest) {
        getTopicsRequest.getClass();
        GetTopicsRequest getTopicsRequestBuild = qi3.a().setAdsSdkName(getTopicsRequest.a()).setShouldRecordObservation(getTopicsRequest.b()).build();
        getTopicsRequestBuild.getClass();
        return getTopicsRequestBuild;
    }

    /**
     * Leaves shouldRecordObservation unset, so the builder's default applies and mi3.b() is
     * ignored.
     */
    public final GetTopicsRequest buildTopicsRequestWithoutObservation(mi3 getTopicsRequest) {
        getTopicsRequest.getClass();
        GetTopicsRequest getTopicsRequestBuild = qi3.a().setAdsSdkName(getTopicsRequest.a()).build();
        getTopicsRequestBuild.getClass();
        return getTopicsRequestBuild;
    }
}
