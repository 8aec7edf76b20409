package api

import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.model.TempFile
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileUploadService {

    /**
     * Stores one file (form field "file") as a temporary upload. Its storageId is then attached to
     * a merchant file or a transaction's ticket image.
     */
    @Multipart
    @POST("files")
    fun upload(@Part file: MultipartBody.Part): Call<ApiResponse<List<TempFile>>>
}
