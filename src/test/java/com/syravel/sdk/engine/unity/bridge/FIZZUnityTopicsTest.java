/*
 * Loads topic and sticker data into the server before connecting, then checks what the bridge's
 * getters and fetchStickers give. There are two topics. The public one holds a current and an
 * ended item. The non-public one holds a sticker pack with a current and an ended sticker. The
 * assertions expect ended entries to be left out, and the non-public topic to be missing from the
 * titles while its pack still shows among the sticker packs.
 */
package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.standin.FIZZStandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Topics and stickers: the topics the stand-in holds reach the SDK during connect, their details
 * and the sticker packs' stickers over TLS, and the bridge's getters give what is active now.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityTopicsTest {

    /**
     * Entries with end_at 1000 have already ended. The other entries are expected to be kept, so
     * their end_at must lie after the test's current time.
     */
    private static final String DATA = "{topics:["
            + "{id:'news',type:1,title:'News',isPublic:true,items:["
            + " {id:'welcome',sort_order:1,start_at:0,end_at:4102444800000,itemInfo:{title:{en:'Welcome'},"
            + "  description:{en:'Hi'},enabledOn:{android:true},minClientVersion:'0.1',maxClientVersion:'1.0',customData:'c1'}},"
            + " {id:'old',sort_order:2,start_at:0,end_at:1000,itemInfo:{title:{en:'Old'},description:{},"
            + "  enabledOn:{android:true},minClientVersion:'0.1',maxClientVersion:'1.0',customData:''}}]},"
            + "{id:'packs',type:2,title:'Stickers',isPublic:false,items:["
            + " {id:'cats',sort_order:1,start_at:0,end_at:4102444800000,itemInfo:{name:'Cats',description:'Cat pack',"
            + "  hdZip:'hd.zip',sdZip:'sd.zip',HD:['cats-hd.png'],SD:['cats-sd.png']},stickers:["
            + "  {id:'cat-wave',name:'Wave',position:1,tags:['hi'],HD:['w-hd.png'],SD:['w-sd.png'],start_at:0,end_at:4102444800000},"
            + "  {id:'cat-old',name:'Old',position:2,tags:[],HD:[],SD:[],start_at:0,end_at:1000}]}]}]}";

    private FIZZStandInServer mServer;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @After
    public void tearDown() {
        // Unlike the room and search tests, this test starts its own server and stops it here.
        mServer.stop();
    }

    @Test
    public void topicsAndStickersComeFromTheServerOverTls() throws Exception {
        mServer = FIZZStandInTestSupport.startServer();
        // Loaded before connect, because topics reach the SDK during connect.
        mServer.getState().loadData(DATA);
        FIZZStandInTestSupport.connect(mServer, "alice");

        // Only public topics have titles; an item past its end time is left out.
        assertEquals(new JSONArray("['News']").toString(), mBridge.getTopicTitles());
        // Items are looked up by topic title, "News", not by the topic id.
        JSONArray items = new JSONArray(mBridge.getItemsForTopic("News"));
        assertEquals(1, items.length());
        assertEquals("welcome", items.getJSONObject(0).getString("itemId"));
        assertEquals("Welcome", items.getJSONObject(0).getJSONObject("titles").getString("en"));
        assertEquals("c1", items.getJSONObject(0).getString("customData"));

        JSONArray packs = new JSONArray(mBridge.getStickerPacks());
        assertEquals(1, packs.length());
        assertEquals("Cats", packs.getJSONObject(0).getString("name"));
        // stickerCount is 2, which counts the ended sticker too, while getSticker and
        // fetchStickers leave that sticker out.
        assertEquals(2, packs.getJSONObject(0).getInt("stickerCount"));

        assertEquals("Wave", new JSONObject(mBridge.getSticker("cat-wave")).getString("name"));
        assertEquals("", mBridge.getSticker("cat-old"));
        assertEquals("", mBridge.getSticker("no-such-sticker"));

        // fetchStickers gives the pack's current stickers as a JSON array, with "" as the error.
        String[] cats = fetchStickers("cats");
        assertEquals("", cats[1]);
        JSONArray stickers = new JSONArray(cats[0]);
        assertEquals(1, stickers.length());
        assertEquals("cat-wave", stickers.getJSONObject(0).getString("stickerId"));
        assertEquals("hi", stickers.getJSONObject(0).getJSONArray("tags").getString(0));

        // An unknown pack is no error: an empty list.
        String[] unknown = fetchStickers("no-such-pack");
        assertEquals("[]", unknown[0]);
        assertEquals("", unknown[1]);
    }

    private String[] fetchStickers(String packId) {
        String[] result = new String[2];
        mBridge.fetchStickers(packId, (data, error) -> {
            result[1] = error;
            result[0] = data;
        });
        // Waits on the data, which stays set even for an unknown pack, where it is "[]".
        FIZZLooperWait.until("fetchStickers ack", () -> result[0] != null);
        return result;
    }
}
