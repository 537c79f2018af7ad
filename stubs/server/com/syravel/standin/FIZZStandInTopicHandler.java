package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchTopics;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): topics (user
 * topics and sticker packs). {@code fetchTopics} answers the topics of the state; the SDK then
 * fetches each new topic's details from its URL.
 */
class FIZZStandInTopicHandler extends FIZZStandInHandler {

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchTopics", FIZZPFetchTopics.FIZZFetchTopicsRequestP::new, this::fetchTopics);
    }

    private FIZZPFetchTopics.FIZZFetchTopicsAckP fetchTopics(FIZZStandInCall call,
                                                             FIZZPFetchTopics.FIZZFetchTopicsRequestP request) {
        List<FIZZPFetchTopics.FIZZTopicsP> topics = new ArrayList<>();
        synchronized (mState) {
            for (FIZZStandInState.Topic topic : mState.getTopics()) {
                FIZZPFetchTopics.FIZZTopicsP entry = new FIZZPFetchTopics.FIZZTopicsP();
                entry.id = topic.id;
                entry.type = topic.type;
                entry.url = topic.url;
                entry.isPublic = topic.isPublic;
                entry.title = topic.title;
                topics.add(entry);
            }
        }
        FIZZPFetchTopics.FIZZFetchTopicsAckP ack = new FIZZPFetchTopics.FIZZFetchTopicsAckP();
        ack.status = true;
        ack.topics = topics.toArray(new FIZZPFetchTopics.FIZZTopicsP[0]);
        return ack;
    }
}
