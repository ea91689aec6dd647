package cn.belrivel.erecipe;

import cn.belrivel.ecooklocalbase.application.TestApplication;
import cn.belrivel.erecipe.entity.ERecipeCollection;
import cn.belrivel.erecipe.entity.ERecipeDetail;
import cn.belrivel.erecipe.manager.ERecipeCollectManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J17: a recipe detail as the server sends it is collected, listed from storage and removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ERecipeCollectTest {

    @Test
    public void parsedDetailIsCollectedListedAndRemoved() {
        String json = "{\"state\":\"200\",\"message\":\"success\",\"data\":{\"id\":\"1001\",\"title\":\"南瓜米糊\","
                + "\"imageid\":\"recipe/1001\",\"videourl\":\"video/1001.mp4\","
                + "\"user\":{\"id\":\"u1\",\"imageid\":\"avatar/u1\",\"nickname\":\"小米妈妈\"}}}";
        ERecipeDetail detail = new Gson().fromJson(json, ERecipeDetail.class);
        ERecipeCollectManager manager = ERecipeCollectManager.instance();

        assertTrue(manager.save(ERecipeCollection.copy(detail.getData())));
        // Read back from storage, as the collection list does in a new session.
        manager.clearCache();
        List<ERecipeCollection> collections = manager.findAll();
        assertEquals(1, collections.size());
        ERecipeCollection collection = collections.get(0);
        assertEquals("1001", collection.getId());
        assertEquals("南瓜米糊", collection.getName());
        assertEquals("recipe/1001", collection.getImageid());
        assertEquals("u1", collection.getAuthorid());
        assertEquals("小米妈妈", collection.getAuthorname());
        assertEquals("avatar/u1", collection.getAuthorimageid());
        assertTrue(collection.isHasVideo());

        assertTrue(manager.delete("1001"));
        manager.clearCache();
        assertTrue(manager.findAll().isEmpty());
    }
}
