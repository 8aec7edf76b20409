package main

import androidx.lifecycle.ViewModel
import app.payments.MerchantRepository

/**
 * Activity-scoped state of the main screen: the merchant, reloaded from the server.
 */
class MainViewModel : ViewModel() {
    val merchantRepository = MerchantRepository()
}
