// Stand-in for the NetworkBench APM agent (com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation):
// passes the call through unmeasured.
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {
    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
