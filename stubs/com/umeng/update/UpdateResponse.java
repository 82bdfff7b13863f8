// Stand-in for Umeng update, which no registry serves: the answer of an update check (the
// stand-in never finds an update, so it carries nothing).
package com.umeng.update;

public class UpdateResponse {
}
