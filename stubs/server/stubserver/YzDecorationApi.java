package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The Yunzhong call of the decorated home page, which YzHandler hands the actions it and YzMineApi
 * do not know: the page's decoration, decoration.json ({"datas": [{component_key, remote_data}]},
 * its modules in order), as it stands when asked.
 */
class YzDecorationApi {

    private final File dir;

    YzDecorationApi(File dir) {
        this.dir = dir;
    }

    /**
     * The answer of action, null when it is not this call.
     */
    JsonObject answer(String action) throws IOException {
        if (!action.equals("decoration")) {
            return null;
        }
        return Accounts.reply(200, "success", JsonParser.parseString(Files.readString(new File(dir, "decoration.json").toPath())));
    }
}
