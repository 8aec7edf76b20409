package api

import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.syrivik.qbonos.app.App
import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.core.Errors
import com.syrivik.qbonos.core.StateLiveData
import com.syrivik.qbonos.model.TempFile
import java.io.File

class FileUploader {

    val data = StateLiveData<TempFile>()
    /** The state compressFile uploads into, under the name TransactionDetailFragment reads. */
    val compressedImage: StateLiveData<TempFile> get() = data
    /**
     * The service is created once per uploader, so it uses the auth captured at that moment.
     */
    private val service = ApiClients.retrofitFactory.createRetrofit().create(FileUploadService::class.java)

    fun upload(file: File): StateLiveData<TempFile> {
        // Set, not posted (callers are on the main thread): a posted LOADING is overwritten by a
        // fast answer, and observers then get a result without the LOADING that opens the dialog.
        data.value = com.syrivik.qbonos.core.StateData(com.syrivik.qbonos.core.StateData.DataStatus.LOADING)
        val fileName = file.name
        val requestFile = file.asRequestBody("*/*".toMediaType())

        // Content-Disposition header of the "file" form field
        val disposition = StringBuilder("form-data; name=")
        disposition.append("\"file\"")
        if (fileName != null) {
            disposition.append("; filename=")
            disposition.append('"').append(fileName.replace("\"", "%22")).append('"')
        }
        // The list holds name and value pairs in turn. Here it is one header: Content-Disposition
        // and its value.
        val headerValues = ArrayList<String>(20)
        headerValues.add("Content-Disposition")
        headerValues.add(disposition.toString().trim())
        val body = MultipartBody.Part.create(headersOf(*headerValues.toTypedArray()), requestFile)

        service.upload(body).enqueue(object : retrofit2.Callback<ApiResponse<List<TempFile>>> {
            override fun onResponse(call: retrofit2.Call<ApiResponse<List<TempFile>>>, response: retrofit2.Response<ApiResponse<List<TempFile>>>) {
                when  {
                     response.isSuccessful -> {  // Response was successful
                        val apiResponse = response.body()
                        // A null body posts nothing, so the state stays loading.
                        apiResponse?.let {
                            // This expects result to hold at least one entry and posts only the
                            // first.
                            data.postSuccess(it.result[0]);
                        }
                    }
                    else -> { // Didn't succeed in upload
                        val errors: Errors
                                 // ErrorInterceptor makes every failed body Errors JSON, either
                                 // the server's own or the generic E9999.
                                 errors = ApiClients.retrofitFactory.getGson().fromJson(response.errorBody()?.string(), object :
                                    com.google.gson.reflect.TypeToken<Errors>() {}.type)


                        data.postError(errors);
                    }
                }
            }


            override fun onFailure(call: retrofit2.Call<ApiResponse<List<TempFile>>>, e: Throwable) {
                e.printStackTrace()
                // Transport failures go to postFailure, separate from API errors posted by
                // postError.
                data.postFailure(e)

            }

        })


        return data
    }

    /**
     * Re-encodes an image file as a JPEG (quality 80) in the cache directory and uploads that. A
     * file that is not a decodable image is uploaded as it is.
     */
    fun compressFile(file: File): StateLiveData<TempFile> {
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return upload(file)
        val compressed = File.createTempFile("compressed", ".jpg", App.context.cacheDir)
        compressed.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return upload(compressed)
    }

}
