/*
 * Hosts the main screen: a ViewPager2 holding the promos, home and account pages, a custom bottom
 * bar whose selected states follow the current page, and a floating action menu built from data
 * loaded by the view model. Startup reads an OpenHomeType from the arguments, passes it to the
 * pager adapter and jumps to the home page. Tab taps go through switchToFragment, which moves the
 * pager and recomputes the bar selection in one step. Deposit and withdrawal first check login,
 * then observe a permission LiveData, and finally add a page over the home container or show a
 * verification dialog.
 */
package com.example.olee777.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.olee777.R
import com.example.olee777.adapter.FloatingActionMenuAdapter
import com.example.olee777.adapter.MainPageAdapter
import com.example.olee777.component.FloatingActionMenu
import com.example.olee777.dataObject.Result
import com.example.olee777.dataObject.home.AgentFloatingMenuPageType
import com.example.olee777.dataObject.home.AgentFloatingMenuWebOpenType
import com.example.olee777.dataObject.home.OpenHomeType
import com.example.olee777.dataObject.payment.FunctionType
import com.example.olee777.databinding.FragmentMainPageBinding
import com.example.olee777.fragment.profile.ProfileContainerFragment
import com.example.olee777.tools.API_SERVICE
import com.example.olee777.tools.AppEventBus
import com.example.olee777.tools.ClickUtils.setOnSingleClickListener
import com.example.olee777.viewModel.MainPageViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hilt entry point with BaseFragment as the declared parent, so injected fields such as
 * appEventBus are set during attach, before any view code here runs.
 */
@AndroidEntryPoint(BaseFragment::class)
class MainPageFragment : Hilt_MainPageFragment(){

    private var _binding: FragmentMainPageBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the floating menu list and permission calls survive
     * configuration changes along with the fragment.
     */
    private val viewModel: MainPageViewModel by viewModels()

    @Inject
    lateinit var appEventBus: AppEventBus

    /**
     * Page indices are used for setCurrentItem, for the bottom-bar selection checks and in
     * onPageSelected, so all three stay consistent only while these values match the adapter's
     * page order.
     */
    private val promosPosition = 0
    private val homePosition = 1
    private val accountPosition = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentMainPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView sets the adapter and jumps to home before setupClickListeners registers the
        // page callback, so that first jump never reaches onPageSelected; the floating menu's
        // first visibility comes from setupFloatingMenu instead.
        initView()
        setupClickListeners()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        _binding = null
    }

    private fun initView() = with(binding){

        // API 33+ uses the typed getParcelable overload; older versions use the untyped one with a
        // safe cast. Missing arguments or a value of another type both fall back to AUTO_LOGIN.
        val openHomeType = arguments?.let {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                it.getParcelable(ARG_KEY_OPEN_HOME_TYPE, OpenHomeType::class.java)
            }else{
                it.getParcelable<Parcelable>(ARG_KEY_OPEN_HOME_TYPE) as? OpenHomeType
            }
        } ?: OpenHomeType.AUTO_LOGIN

        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        vp2Container.isUserInputEnabled = false
        vp2Container.adapter = MainPageAdapter(this@MainPageFragment, openHomeType)
        // smoothScroll false jumps straight to home without scrolling past the promos page.
        vp2Container.setCurrentItem(homePosition, false)
        // Set by hand because adjustmentBottomBarStatus is not run at startup; the promos and
        // account items keep their default unselected state.
        imgvHomeMiddleLayer.isSelected = true
    }

    private fun setupClickListeners() = with(binding){

        clBottomBar.clBottomBarDeposit.setOnSingleClickListener {
            openDepositPage()
        }

        // The icon's selected state doubles as the "already on this page" flag, so a repeat tap on
        // the current tab does nothing.
        clBottomBar.clBottomBarPromos.setOnClickListener {
            if(clBottomBar.imgvPromos.isSelected){
                return@setOnClickListener
            }else{
                switchToFragment(promosPosition)
            }
        }

        clHomeBtn.setOnClickListener {
            // lifecycleScope runs on the main dispatcher immediately, so this check sees the
            // selection state from before switchToFragment below changes it. Example from promos:
            // the middle layer hides, the left layer turns 0 to 30 degrees in 200 ms, after a 1000
            // ms pause the right layer turns 0 to 315 degrees in 300 ms, and 500 ms later the
            // middle layer returns, about 2000 ms in all.
            viewLifecycleOwner.lifecycleScope.launch{
                if(!imgvHomeMiddleLayer.isSelected){
                    // 進行Loading動畫
                    imgvHomeMiddleLayer.alpha = 0f
                    imgvHomeLeftLayer.visibility = View.VISIBLE
                    imgvHomeRightLayer.visibility = View.VISIBLE
                    ObjectAnimator.ofPropertyValuesHolder(
                        imgvHomeLeftLayer, PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 30f)
                    ).apply {
                        interpolator = FastOutSlowInInterpolator()
                        duration = 200
                        start()
                    }.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {}
                        // If the first rotation is cancelled, the layers are still restored, after
                        // the same 1000 ms delay the normal path would use.
                        override fun onAnimationCancel(p0: Animator) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    imgvHomeMiddleLayer.alpha = 1f
                                    imgvHomeLeftLayer.visibility = View.GONE
                                    imgvHomeRightLayer.visibility = View.GONE
                                }, 1000
                            )
                        }

                        override fun onAnimationRepeat(p0: Animator) {}
                        override fun onAnimationEnd(p0: Animator) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    ObjectAnimator.ofPropertyValuesHolder(
                                        imgvHomeRightLayer,
                                        PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 315f)
                                    ).apply {
                                        interpolator = FastOutSlowInInterpolator()
                                        duration = 300
                                        start()
                                    }.addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationStart(p0: Animator) {}
                                        // Cancelling the second rotation restores the layers at
                                        // once, so the middle icon never stays hidden.
                                        override fun onAnimationCancel(p0: Animator) {
                                            imgvHomeMiddleLayer.alpha = 1f
                                            imgvHomeLeftLayer.visibility = View.GONE
                                            imgvHomeRightLayer.visibility = View.GONE
                                        }

                                        override fun onAnimationRepeat(p0: Animator) {}
                                        override fun onAnimationEnd(p0: Animator) {
                                            Handler(Looper.getMainLooper()).postDelayed(
                                                {
                                                    imgvHomeMiddleLayer.alpha = 1f
                                                    imgvHomeLeftLayer.visibility = View.GONE
                                                    imgvHomeRightLayer.visibility = View.GONE
                                                }, 500
                                            )
                                        }
                                    })
                                }, 1000
                            )
                        }
                    })
                }
            }

            // switchToFragment marks the middle layer selected at once, so further taps during the
            // animation neither restart it nor switch pages again.
            if(imgvHomeMiddleLayer.isSelected){
                return@setOnClickListener
            }else{
                switchToFragment(homePosition)
            }
        }

        clBottomBar.clBottomBarVip.setOnSingleClickListener {
            openVipPage()
        }

        clBottomBar.clBottomBarAccount.setOnClickListener {
            if (clBottomBar.imgvAccount.isSelected) {
                return@setOnClickListener
            } else {
                // Logged-out users who tap account are sent to logOut instead of seeing the
                // account page.
                if (viewModel.isLoggedIn(requireContext())) {
                    switchToFragment(accountPosition)
                } else {
                    logOut()
                }
            }
        }

        floatingMenuView.setOnFloatingMainBtnClickListener(
            object: FloatingActionMenu.OnFloatingMainBtnClickListener {
                override fun onShowMenu() {
                    vFloatingMenuMask.visibility = View.VISIBLE
                    // The mask fades in to 0.65 alpha over 300 ms behind the open menu; onHideMenu
                    // fades it back to 0.
                    vFloatingMenuMask.animate().alpha(0.65f).setDuration(300)
                }

                override fun onHideMenu() {
                    vFloatingMenuMask.animate().alpha(0f).setDuration(300).withEndAction {
                        // Hides the mask only if its alpha really reached 0, leaving it visible if
                        // it is no longer fully faded out when this runs.
                        if (vFloatingMenuMask.alpha == 0f) vFloatingMenuMask.visibility = View.GONE
                    }
                }
            }
        )

        // Tapping the dimmed area closes the menu, which in turn calls onHideMenu and fades the
        // mask out.
        vFloatingMenuMask.setOnSingleClickListener(300L) {
            floatingMenuView.hideMenu()
        }

        vp2Container.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The floating menu shows only on the home page and only when the loaded list has
                // items; every other page hides it.
                if (position == homePosition && viewModel.floatingMenuList.isNotEmpty()) {
                    floatingMenuView.visibility = View.VISIBLE
                } else {
                    floatingMenuView.visibility = View.GONE
                }
            }
        })
    }

    private fun setupObservers() {
        // The LiveData is observed with the view lifecycle, so updates stop when the view is
        // destroyed. Loading shows the spinner and every final state dismisses it.
        viewModel.fetchFloatingMenuList().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.APIException -> {
                    dismissLoading()
                    dialogHelper.showErrorMessage(
                        requireContext(),
                        msg = result.exception.message
                    )
                }

                is Result.Error -> {
                    dismissLoading()
                    handleApiErrorResult(result)
                }

                is Result.Loading -> {
                    showLoading()
                }

                is Result.Success -> {
                    dismissLoading()
                    // On success the menu is built from viewModel.floatingMenuList, not from
                    // result.data, so it relies on the view model having stored the list.
                    setupFloatingMenu()
                }
            }
        }
    }

    private fun setupFloatingMenu() {
        // An empty list hides the button completely rather than showing an empty menu.
        if (viewModel.floatingMenuList.isEmpty()) {
            binding.floatingMenuView.visibility = View.GONE
        } else {
            binding.floatingMenuView.visibility = View.VISIBLE
            binding.floatingMenuView.setFloatingMenuItems(viewModel.floatingMenuList,
                object: FloatingActionMenuAdapter.OnFloatingMenuItemClickListener {
                    override fun onFloatingMenuItemClick(position: Int) {
                        // The menu closes before navigating, so the mask fades out under the new
                        // page.
                        binding.floatingMenuView.hideMenu()

                        // The position comes from the adapter, which was given this same list, so
                        // the index lines up with the tapped item.
                        val menuItem = viewModel.floatingMenuList[position]
                        when (menuItem.pageType) {
                            AgentFloatingMenuPageType.DEPOSIT -> {
                                openDepositPage()
                            }

                            AgentFloatingMenuPageType.WITHDRAW -> {
                                openWithdrawalPage()
                            }

                            AgentFloatingMenuPageType.PROMO -> {
                                switchToFragment(promosPosition)
                            }

                            AgentFloatingMenuPageType.VIP -> {
                                openVipPage()
                            }

                            AgentFloatingMenuPageType.HYPERLINK -> {
                                when (menuItem.webOpen) {
                                    AgentFloatingMenuWebOpenType.GO_TO_PAGE -> {
                                        // Null hyperlinks are ignored; GO_TO_PAGE passes any
                                        // non-null value to openWebView, while NEW_TAB also skips
                                        // empty strings before openBrowser.
                                        menuItem.hyperlink?.let { hyperlink ->
                                            openWebView(title = menuItem.displayWord, hyperlink)
                                        }
                                    }

                                    AgentFloatingMenuWebOpenType.NEW_TAB -> {
                                        menuItem.hyperlink?.let { hyperlink ->
                                            if (hyperlink.isNotEmpty()) {
                                                openBrowser(hyperlink)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Public so other code holding this fragment can change tabs. setCurrentItem here scrolls
     * smoothly and triggers onPageSelected, which updates floating menu visibility, while the bar
     * states are set directly below.
     */
    fun switchToFragment(position: Int) = with(binding){
        vp2Container.setCurrentItem(position)
        adjustmentBottomBarStatus(position)
    }

    fun openVipPage() {
        // Logged-in users get the VipFragment; others get a web page at API_SERVICE plus the vip
        // path with an Android device parameter.
        val vipFragment = if (viewModel.isLoggedIn(requireContext())) {
            VipFragment.newInstance()
        } else {
            WebViewFragment.newInstance(
                title = getString(R.string.common_vip),
                url = API_SERVICE + "app/vip?Device=Android"
            )
        }

        // Added into cl_home_container, over the pager rather than inside it, so the current tab
        // stays selected underneath.
        fragmentHelper.addFragment(
            requireActivity(),
            R.id.cl_home_container,
            vipFragment
        )
    }

    fun openDepositPage() {
        // Logged-out users go to logOut; logged-in users get a server permission check before any
        // deposit page opens.
        if(viewModel.isLoggedIn(requireContext())){
            checkFunctionPermissionAvailable(FunctionType.DEPOSIT)
        }else{
            logOut()
        }
    }

    private fun openWithdrawalPage() {
        if(viewModel.isLoggedIn(requireContext())){
            checkFunctionPermissionAvailable(FunctionType.WITHDRAWAL)
        }else{
            logOut()
        }
    }

    /**
     * The positive button closes the dialog and opens the profile page, where the user can verify
     * a phone or email.
     */
    private fun showPhoneOrMailVerificationDialog() {
        dialogHelper.showErrorMessage(requireContext(),
            msg = getString(R.string.field_label_verify_phone_or_email_first),
            positiveButtonText = getString(R.string.button_redirect_to_profile_page),
            positiveButtonAction = { alertDialog ->
                alertDialog.dismiss()
                gotoPage(ProfileContainerFragment.newInstance())
            }
        )
    }

    private fun gotoPage(fragment: Fragment) {
        fragmentHelper.addFragment(
            activity = requireActivity(),
            containerId = R.id.cl_home_container,
            fragment = fragment
        )
    }

    /**
     * Each bar item is selected exactly when the given position equals its index, so exactly one
     * tab looks active for positions 0 to 2 and none for any other value.
     */
    private fun adjustmentBottomBarStatus(position: Int) = with(binding){
        clBottomBar.apply {
            imgvPromos.isSelected = (position == promosPosition)
            txtPromos.isSelected = (position == promosPosition)

            imgvHomeMiddleLayer.isSelected =
                (position == homePosition)

            imgvAccount.isSelected = (position == accountPosition)
            txtAccount.isSelected = (position ==  accountPosition)
        }

        // The extra bottom space is shown only while the account page is active.
        if(clBottomBar.imgvAccount.isSelected){
            vBottomSpace.visibility = View.VISIBLE
        }else{
            vBottomSpace.visibility = View.GONE
        }
    }

    fun getBottomBarHeight(): Int {
        // Returns 0 if the bar has not been laid out yet.
        return binding.clBottomBar.root.height
    }

    private fun checkFunctionPermissionAvailable(type: FunctionType) {
        // Each call observes a newly returned LiveData, so each tap on deposit or withdrawal runs
        // its own check and its own spinner.
        viewModel.checkFunctionPermissionAvailable(type).observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.APIException -> {
                    dismissLoading()
                    dialogHelper.showErrorMessage(requireContext(), msg = result.exception.message)
                }

                is Result.Error -> {
                    dismissLoading()
                    handleApiErrorResult(result)
                }

                is Result.Loading -> {
                    showLoading()
                }

                is Result.Success -> {
                    dismissLoading()

                    // Only an explicit true allows access; null or any other value leads to the
                    // verification dialog.
                    val available = result.data == true
                    openFunctionPage(functionType = type, permissionAvailable = available)
                }
            }
        }
    }

    private fun openFunctionPage(functionType: FunctionType, permissionAvailable: Boolean) {
        // When access is denied, the user sees the phone or email verification prompt instead of
        // the page.
        if (permissionAvailable) { //有權限跳轉頁面
            fragmentHelper.addFragment(
                activity = requireActivity(),
                containerId = R.id.cl_home_container,
                fragment = when (functionType) {
                    FunctionType.DEPOSIT -> DepositFragment.newInstance()
                    FunctionType.WITHDRAWAL -> WithdrawalFragment.newInstance()
                }
            )
        } else {
            showPhoneOrMailVerificationDialog()
        }
    }

    companion object{
        /**
         * The same key is written by newInstance and read back in initView.
         */
        private const val ARG_KEY_OPEN_HOME_TYPE = "arg_key_open_home_type"
        /**
         * Builds the fragment with its OpenHomeType in the arguments, so the value is still there
         * when the system recreates the fragment.
         */
        fun newInstance(openHomeType: OpenHomeType): MainPageFragment {
            val fragment = MainPageFragment()
            val bundle = Bundle().apply {
                putParcelable(ARG_KEY_OPEN_HOME_TYPE, openHomeType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
