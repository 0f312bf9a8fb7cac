/*
 * Picks the fastest server domain at launch and then hands off to the main screen. onCreate sets
 * the content view, refreshes FraudForceManager, optionally wires Adjust through the view model's
 * ad-id LiveData, and starts tryDomains, which fires one Glide image request per entry of
 * BuildConfig.DOMAIN_URL. The request callbacks share the timing fields on this activity. Once the
 * number of finished requests reaches the domain total, setupDomain writes API_DOMAIN, and
 * postEnvInfoMainPage observes the env-info result to show a dialog or open MainActivity.
 */
package com.example.olee777

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.olee777.dataObject.Result
import com.example.olee777.databinding.ActivityLaunchBinding
import com.example.olee777.databinding.TestImageFrameBinding
import com.example.olee777.tools.API_DOMAIN
import com.example.olee777.tools.AdjustManager
import com.example.olee777.tools.LocaleHelper
import com.example.olee777.viewModel.LaunchViewModel
import com.welrovex.mobile.android.FraudForceManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class LaunchActivity : Hilt_LaunchActivity() {
    private lateinit var binding: ActivityLaunchBinding
    private val viewModel by viewModels<LaunchViewModel>()
    /**
     * Request start time in epoch millis, keyed by domain index; onResourceReady reads it back to
     * compute the elapsed time.
     */
    val domainsMap: HashMap<Int, Long> = HashMap()
    /**
     * -1 means no domain has loaded yet, so the first success always becomes the best.
     */
    var theShortestSpendingTime: Long = -1
    /**
     * Stays 0 when every request fails, so setupDomain then uses the first domain.
     */
    var theBestDomainPosition: Int = 0
    /**
     * Incremented by both the success and failure callbacks; setupDomain runs when it equals
     * domainsAmount.
     */
    var checkedDomainCount = 0
    var domainsAmount = 0

    override fun attachBaseContext(newBase: Context?) {
        val currentLanguage = BuildConfig.APP_LANGUAGE
        //印尼語系代碼 id 需轉成 in
        val languageCode = if (currentLanguage == "id") "in" else currentLanguage

        // When newBase is null, super.attachBaseContext is not called at all.
        newBase?.let {
            super.attachBaseContext(LocaleHelper.updateBaseContextLocale(it, languageCode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Adjust setup and the ad-id lookup below run only when AdjustManager.getToken returns
        // non-null.
        FraudForceManager.refresh(this)
        //取得 welrovex BlackBox
        viewModel.getWelrovexBlackBox(this)

        //透過Adjust拿token
        AdjustManager.getToken()?.let { token ->
            // adjust 初始化設定
            initObserver(token)

            //取得裝置GoogleAdId
            viewModel.getGoogleAdId(this)
        }

        binding.actvVersionCode.text = BuildConfig.VERSION_NAME

        tryDomains()
    }

    /**
     * 同時測試所有domain，挑出回應最快的
     */
    fun tryDomains() {
        // With no configured domains nothing is probed, setupDomain never runs and the launch
        // layout stays on screen.
        if (BuildConfig.DOMAIN_URL.isEmpty()) {
            return
        }
        //先清空上次記录的最短时间，最短的对应的domain下标
        domainsMap.clear()
        // Resetting the counters lets tryDomains run again; stale counts would otherwise never
        // match domainsAmount.
        domainsAmount = 0
        checkedDomainCount = 0
        theShortestSpendingTime = -1
        theBestDomainPosition = 0

        domainsAmount = BuildConfig.DOMAIN_URL.size

        for (i in BuildConfig.DOMAIN_URL.indices) {
            // Each domain is probed with the same relative image path; for example, index 1 loads
            // DOMAIN_URL[1] followed by "/images/75.jpg".
            checkDomainByDownloadingImage(i, "${BuildConfig.DOMAIN_URL[i]}/images/75.jpg")
        }

    }

    private fun checkDomainByDownloadingImage(position: Int, url: String) {
        // The inflated view only supplies an ImageView target for Glide and is never added to the
        // layout.
        val testImageFrameBinding = TestImageFrameBinding.inflate(LayoutInflater.from(this))
        // The start time is stored before the load begins, so the elapsed time covers the whole
        // request.
        domainsMap[position] = System.currentTimeMillis()

        Glide.with(this)
            .load(url)
            .timeout(3000)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    checkedDomainCount++

                    if (checkedDomainCount == domainsAmount) {
                        setupDomain()
                    }
                    // Returning false lets Glide continue its normal handling for the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Example: a request started at 1000 ms and ready at 1250 ms gives 250; a
                    // missing start time defaults to 0.
                    val spendingTime = System.currentTimeMillis() - (domainsMap[position] ?: 0L)

                    //對比時間長短，存下最短的，和對應的下標
                    if (theShortestSpendingTime < 0) {
                        theShortestSpendingTime = spendingTime
                        theBestDomainPosition = position
                    } else if (theShortestSpendingTime > spendingTime) {
                        theShortestSpendingTime = spendingTime
                        theBestDomainPosition = position
                    }

                    checkedDomainCount++

                    if (checkedDomainCount == domainsAmount) {
                        setupDomain()
                    }

                    return false
                }

            }).into(testImageFrameBinding.acivForTest)
    }

    private fun setupDomain() {
        // Example: DOMAIN_URL[2] = "A" and SERVER_FIELD = "B" give "AB/".
        API_DOMAIN = "${BuildConfig.DOMAIN_URL[theBestDomainPosition]}${BuildConfig.SERVER_FIELD}/"
        postEnvInfoMainPage()
    }

    /**
     * adjust 初始化設定
     */
    private fun initObserver(adjustAppToken: String) {
        // The callback runs on each emission, so initAdjustSdk may run more than once; a null id
        // leaves externalDeviceId unset.
        viewModel.googleAdIdLiveData.observe(this) { externalDeviceID ->
            // init adjust
            initAdjustSdk(externalDeviceID, adjustAppToken)
        }
    }

    private fun postEnvInfoMainPage() {
        val connectionResult = viewModel.connectDoEnvInfoMainPage()
        connectionResult.observe(this) {
            when (it) {
                is Result.Loading -> {}
                is Result.APIException -> {
                    dialogHelper.showMessage(
                        this, getString(R.string.connection_error_title),//标题
                        message = getString(R.string.connection_error_message),//内容
                        buttonText = getString(R.string.contact_cs),
                        onButtonClick = contactCsFromConnectionError(this)
                    )
                }

                is Result.Error -> {
                    dialogHelper.showMessage(
                        this, getString(R.string.common_announcement),//标题
                        message = it.message ?: "",//内容
                        buttonText = getString(R.string.contact_cs),
                        onButtonClick = contactCsFromError(this)
                    )
                }

                is Result.Success -> {
                    // This runs before the update check, so it happens whether the user is sent to
                    // update or to MainActivity.
                    viewModel.setAdjustSdkEnable()

                    if (viewModel.shouldUpdateAPP()) {
                        dialogHelper.showMessage(
                            this, getString(
                                R.string.application_needs_to_be_updated_title, it.data?.system?.androidVersion
                            ),//标题
                            message = getString(R.string.application_needs_to_be_updated),//内容
                            buttonText = getString(R.string.update_now),
                            onButtonClick = updateNow(this, it)
                        )
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                        // finish removes the launch screen from the back stack, so back does not
                        // return to it.
                        finish()
                    }
                }
            }
        }
    }

    private fun initAdjustSdk(googleAdId: String?, adjustAppToken: String) {
        // The environment is fixed to the production string.
        val config = AdjustConfig(this, adjustAppToken, "production")
        config.logLevel = LogLevel.INFO
        if (googleAdId != null) {
            config.externalDeviceId = googleAdId
        }
        Adjust.initSdk(config)
        // Adjust starts disabled here; the Success branch of postEnvInfoMainPage later calls
        // viewModel.setAdjustSdkEnable().
        Adjust.disable()
    }
}
