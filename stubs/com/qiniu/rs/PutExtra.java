// Stand-in for the old Qiniu Android SDK (6.x): extra upload parameters, sent by IO.putFile as
// query parameters next to the key.
package com.qiniu.rs;

import java.util.HashMap;

public class PutExtra {
    public HashMap<String, String> params = new HashMap<String, String>();
}
