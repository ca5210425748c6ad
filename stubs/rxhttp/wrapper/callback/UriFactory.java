// Stand-in for RxHttp's rxhttp.wrapper.callback.UriFactory: where toDownloadFlow writes a download (a content
// Uri the subclass creates from the response, e.g. in MediaStore downloads).
package rxhttp.wrapper.callback;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Response;

public abstract class UriFactory {
    public final Context context;

    public UriFactory(Context context) {
        this.context = context;
    }

    public abstract Uri insert(Response response) throws IOException;
}
