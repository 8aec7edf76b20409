package api

import cb.q_2
import cb.t_2
import cb.u_2
import cb.y_2
import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.core.Errors
import com.syrivik.qbonos.core.StateLiveData
import com.syrivik.qbonos.model.TempFile
import java.io.File

class FileUploader {

    private val uploadState = StateLiveData<TempFile>()
    /**
     * The service is created once per uploader, so it uses the auth captured at that moment.
     */
    private val service = ApiClients.retrofitFactory.createRetrofit().b(FileUploadService::class.java)

    fun uploadFile(file: File): StateLiveData<TempFile> {
        uploadState.postLoading()
        val uploadFile: File = file
        val fileName = uploadFile.name
        val requestFile: y_2 = y_2(uploadFile, t_2.f.b("*/*"))

        // Content-Disposition header of the "file" form field
        val disposition = StringBuilder("form-data; name=")
        u_2.j.a(disposition, "file")
        if (fileName != null) {
            disposition.append("; filename=")
            u_2.j.a(disposition, fileName)
        }
        // The list holds name and value pairs in turn. Here it is one header: Content-Disposition
        // and its value.
        val headerValues = ArrayList<String>(20)
        q_2.r.a("Content-Disposition")
        headerValues.add("Content-Disposition")
        headerValues.add(disposition.toString().trim())
        val body: u_2.c_2 = u_2.c_2.c.a(q_2(headerValues.toTypedArray()), requestFile)

        service.a(body).M(object : qb.d_2<ApiResponse<List<TempFile>>> {
            override fun a(call: qb.b_2<ApiResponse<List<TempFile>>>, response: qb.y_2<ApiResponse<List<TempFile>>>) {
                when  {
                     response.a() -> {  // Response was successful
                        val apiResponse = response.b
                        // A null body posts nothing, so the state stays loading.
                        apiResponse?.let {
                            // This expects result to hold at least one entry and posts only the
                            // first.
                            uploadState.postSuccess(it.result[0]);
                        }
                    }
                    else -> { // Didn't succeed in upload
                        val errors: Errors
                                 // ErrorInterceptor makes every failed body Errors JSON, either
                                 // the server's own or the generic E9999.
                                 errors = ApiClients.retrofitFactory.getGson().b(response.c?.m(), object :
                                    p8.a_2<Errors>() {}.b)


                        uploadState.postError(errors);
                    }
                }
            }


            override fun b(call: qb.b_2<ApiResponse<List<TempFile>>>, e: Throwable) {
                e.printStackTrace()
                // Transport failures go to postFailure, separate from API errors posted by
                // postError.
                uploadState.postFailure(e)

            }

        })


        return uploadState
    }

}
