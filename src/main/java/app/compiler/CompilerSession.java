/*
 * Creates a value holder of type y0 and seeds it with the app context and a per-session id built
 * from Strings.md5 of the current time; put adds further named values to the same holder.
 */
package app.compiler;

import common.android.core.api.ApiClient;

import d.y0;

import tv.galviren.core.device.Logs;
import tv.galviren.core.primitives.Strings;

public class CompilerSession
{
    public String instanceId;
    public final y0 values;


    public CompilerSession()
    {
        values = new y0();

        // If building the id fails, instanceId stays null and neither value is stored; the error
        // is printed, not thrown.
        try
        {
            this.instanceId = "AcmeEngine-instance-" + Strings.md5("" + System.currentTimeMillis());
            values.m("context", ApiClient.appContext);
            values.m("instanceID", this.instanceId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void put(final String ident, final Object value)
    {
        try
        {
            // Failures are logged under the instance id and swallowed.
            values.m(ident, value);
        }
        catch (Exception ex)
        {
            Logs.warn(this.instanceId, ex.getMessage());
            ex.printStackTrace();
        }
    }
}
