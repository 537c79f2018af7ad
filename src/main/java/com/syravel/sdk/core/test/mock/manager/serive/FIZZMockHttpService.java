/*
 * Routes some SDK HTTP calls to canned replies from the FIZZTestHelper singleton and passes all
 * other calls to the parent service. Each mocked reply is handed to the delegate from a
 * FIZZExecutorService task rather than on the calling thread, so it arrives asynchronously. User
 * topics are mocked even when mocking is off, because the helper then falls back to valid
 * generated items.
 */
package com.syravel.sdk.core.test.mock.manager.serive;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;
import com.syravel.sdk.core.server.services.FIZZHttpService;
import com.syravel.sdk.core.test.util.FIZZTestHelper;

/**
 * HTTP service double: user topic details, sticker pack details while mocking is enabled and
 * service checks are answered from FIZZTestHelper, and everything else goes to the real service.
 */
public class FIZZMockHttpService extends FIZZHttpService {

    public FIZZMockHttpService(int tag) {
        super(tag);
    }


    @Override
    public void fetchTopicDetails(String urlRaw, String topicId, FIZZSDKEnums.FIZZTopicType topicType, final FIZZHttpResponseDelegate response) {
        if (topicType == FIZZSDKEnums.FIZZTopicType.UserTopic) {
            FIZZExecutorService.executeTask(new FIZZRunnable() {
                @Override
                public void run() {
                    // The server timestamp is read inside the task, at delivery time, and given to
                    // the generator along with the requested topic id.
                    response.onHTTPResult(FIZZTestHelper.getInstance().getMockedTopicItemResponse(FIZZMockHttpService.this.getFizzManager().getServerTimestamp(), topicId));
                }
            });
        } else if (topicType == FIZZSDKEnums.FIZZTopicType.StickerPack && FIZZTestHelper.getInstance().isMockingEnabled()) {
            FIZZExecutorService.executeTask(new FIZZRunnable() {
                @Override
                public void run() {
                    response.onHTTPResult(FIZZTestHelper.getInstance().getDumpedStickerResponse());
                }
            });
        } else {
            // Reached by non-user, non-sticker topics, and by sticker packs while the mock type is
            // NoMocking.
            super.fetchTopicDetails(urlRaw, topicId, topicType, response);
        }
    }


    @Override
    public void isServiceAvailable(String userProfileHash, String wsUrl, String appKey, final FIZZHttpResponseDelegate response) {
        // Every availability check gets the same fixed reply, whatever the mock type; none of the
        // parameters are used.
        FIZZExecutorService.executeTask(new FIZZRunnable() {
            @Override
            public void run() {
                response.onHTTPResult(FIZZTestHelper.getInstance().getDumpedServiceResponse());
            }
        });
    }
}
