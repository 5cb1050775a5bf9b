/*
 * Fetches a JSON list of pictures from the URL passed in and shows them in a grid, hiding a
 * progress bar once the request ends. onCreateView must find the grid and the progress bar before
 * getImageResourse starts the request, because the asynchronous callbacks write to both. The
 * success callback fills mImageURLsHQ. The item-click handler later indexes that array by grid
 * position to open WallPaperDetails with the chosen picture's address.
 */
package site.block.suren.blocklauncher.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import site.block.suren.blocklauncher.Activity.WallPaperDetails;
import site.block.suren.blocklauncher.Adapter.ImageAdapter;
import site.block.suren.blocklauncher.NetworkManager.LauncherHTTPHelper;
import site.block.suren.blocklauncher.R;

@SuppressLint("ValidFragment")
public class LatestImages extends Fragment {


    /**
     * Request address; onCreateView always replaces it with the "url" argument.
     */
    private String mFinalURL;
    private GridView mGridView;
    private ProgressBar progressBar;
    /**
     * Holds one entry per element of the response's "hits" array, in the order the adapter
     * receives them, so a grid position is also an index here.
     */
    private String[] mImageURLsHQ;


    /**
     * The URL is kept in the arguments too, so that a fragment that the system recreates through
     * the empty constructor reads it again in onCreateView.
     */
    public LatestImages(String url) {
        mFinalURL = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    public LatestImages() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_latest_images, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_images_);


        mGridView = (GridView) view.findViewById(R.id.gridViewLatest);



        // Requires the "url" argument that the one-argument constructor stores; the value read
        // here replaces the field set in that constructor.
        mFinalURL = getArguments().getString("url");
        getImageResourse();

        mGridView.setOnItemClickListener(new GClick());



        return view;
    }

    private void getImageResourse() {

        LauncherHTTPHelper.get(mFinalURL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    JSONArray currentJsonArray = response.getJSONArray("hits");

                    // Sized to the hits count: three hits, for example, give three slots, filled
                    // at indices 0 to 2 from each object's "webformatURL".
                    mImageURLsHQ = new String[currentJsonArray.length()];

                    for (int i = 0; i < currentJsonArray.length(); i++) {
                        JSONObject jsonObject = currentJsonArray.getJSONObject(i);

                        String urlHR = jsonObject.getString("webformatURL");

                        mImageURLsHQ[i] = urlHR;
                    }

                    mGridView.setAdapter(new ImageAdapter(getActivity(),mImageURLsHQ));

                } catch (JSONException e) {
                    // A missing key or a wrong type stops the loop, and the grid then gets no
                    // adapter, yet the progress bar below is still hidden.
                    e.printStackTrace();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showFailure();
            }

            // A server error with a body that is not JSON, such as plain text, arrives here.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showFailure();
            }

            // Shared by both failure overloads: hides the progress bar and shows a long toast,
            // taking its context from the progress bar's view.
            private void showFailure() {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(progressBar.getContext(), "Could not load the pictures. Please try again later", Toast.LENGTH_LONG).show();
            }
        });
    }

    private class GClick implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), WallPaperDetails.class);

            // Only reachable after a successful response, since the grid has no items to click
            // before the adapter is set.
            intent.putExtra("image_url", mImageURLsHQ[position]);

            startActivity(intent);
        }
    }
}
