/*
 * Runs the product catalogue screen backed by DeviceRepository. Loading is a chain of callbacks:
 * setupData asks for product types, onProductsRequested fetches all products on the executor, and
 * the result returns to the UI thread. There the types are sorted into the type list and the
 * products are grouped by full group name into the group list. Selecting a type reloads that
 * type's products through onProductsLoaded, and tapping a product opens ProductDetailActivity.
 * Five taps on the subtitle or five back presses open a password dialog, while the refresh button,
 * broadcasts and BaseActivity actions route to other screens.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.data.models.entities.Product;
import alo360.vn.aloloader.data.models.entities.ProductType;
import alo360.vn.aloloader.data.models.product.ProductConfig;
import alo360.vn.aloloader.data.models.product.ProductGroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.bumptech.glide.Glide;

import app.ui.adapter.ProductGroupAdapter;
import app.ui.adapter.ProductTypeAdapter;

import app.binding.ButtonRecyclerBinding;

import dialog.PasswordDialog;

import loading.DialogHelper;
import loading.ProgressHelper;

import app.network.DeviceRepository;

import resources.DrawableIds;
import resources.StringIds;

import sorting.ProductSorter;

import app.device.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductViewerActivity extends BaseActivity implements DeviceRepository.ProductCallback, PasswordDialog.PasswordCallback, DeviceRepository.ProductTypeCallback, BaseActivity.ActionListener {
    private final Context context = this;

    private DeviceRepository deviceRepository;

    private ProductGroupAdapter productGroupAdapter;
    private ProductTypeAdapter productTypeAdapter;
    private PasswordDialog passwordDialog;

    private ButtonRecyclerBinding binding;

    @Override
    protected void setupData(@Nullable Bundle savedInstanceState) {
        // Starts the load chain; the reply arrives in onProductsRequested.
        deviceRepository.getProductTypes(this);
    }

    @Override
    protected void bindListeners() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
        binding.subtitleView.setOnClickListener(this::onSecretTap);
        binding.actionButton.setOnClickListener(this::onRefreshClicked);
        productTypeAdapter.setListener(this::selectType);
        // Both adapters are dereferenced here, so initState must have created them before
        // bindListeners runs.
        productGroupAdapter.setListener(this::onProductClicked);
    }

    @Override
    protected View createContentView() {
        binding = ButtonRecyclerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        this.deviceRepository = DeviceRepository.getInstance();
        setActionListener(this);
        setupProductTypeAdapter();
        setupProductGroupAdapter();
    }

    /**
     * Created lazily on the fifth tap or press and reused afterwards; it cannot be cancelled away,
     * and its load-data choice arrives in onLoadData.
     */
    private void createPasswordDialog() {
        passwordDialog = PasswordDialog.create(context)
                .setShowLoadData(true)
                .setCancelable(false)
                .setCallback(this);
    }

    private void setupProductGroupAdapter() {
        productGroupAdapter = new ProductGroupAdapter();
        binding.itemsList.setHasFixedSize(true);
        binding.itemsList.setAdapter(productGroupAdapter);
    }

    private void setupProductTypeAdapter() {
        productTypeAdapter = new ProductTypeAdapter();
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        binding.detailsList.addItemDecoration(decoration);
        binding.detailsList.setHasFixedSize(true);
        binding.detailsList.setAdapter(productTypeAdapter);
    }

    @Override
    public void onBackPressed() {
        // Each press adds one to exitCount instead of leaving; the fifth resets it to 0 and opens
        // the password dialog, the same path as onSecretTap.
        startExitTimer();
        exitCount++;
        if (exitCount>=5) {
            exitCount =0;
            if (passwordDialog==null) createPasswordDialog();
            passwordDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, keeping each register paired with one
        // unregister across the pause and resume cycle.
        unregisterReceiver(internetReceiver);
        unregisterActionReceiver();
        unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTERNET_UPDATE");
        // RECEIVER_EXPORTED lets the receiver get this action from senders outside the app as well
        // as inside it.
        ContextCompat.registerReceiver(this,internetReceiver,intentFilter,ContextCompat.RECEIVER_EXPORTED);
        registerActionReceiver();
        registerReceivers();
    }

    private final BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored before the string compare.
            if (intent.getAction()==null) return;
            if (intent.getAction().equals("INTERNET_UPDATE")){
                launchInBackground(DirectionalActivity.class, false);
            }
        }
    };

    private void onSecretTap(View view) {
        startExitTimer();

        exitCount++;
        if (exitCount >= 5) {
            exitCount = 0;

            if (passwordDialog==null) createPasswordDialog();

            passwordDialog.show();
        }
    }

    @Override
    public void onLoadData() {
        launchInBackground(DirectionalActivity.class, true);
    }

    @Override
    public void onDismiss() {}

    /**
     * On failure the progress dialog stays up: the list scrolls to and selects the first type if
     * there is one, then types are reloaded, and the dialog is hidden when that chain reaches
     * showProductGroups.
     */
    private void onLoadResult(boolean success, String message) {
        if (success) {
            ProgressHelper.hideProgress();
            openDirectionalScreen();
        }
        else{
            if (productTypeAdapter.getTypes().size()>0) {
                binding.detailsList.smoothScrollToPosition(0);
                productTypeAdapter.select(0);
            }
            deviceRepository.getProductTypes(this);
        }
    }

    private void loadProducts() {
        deviceRepository.getDisplayType(this::onLoadResult);
    }

    private void onRefreshClicked(View view) {
        AppHelper.avoidDoubleTap(view);

        // The cast relies on context holding this activity; the request runs on executor so the
        // repository call leaves the UI thread.
        DialogHelper.showLoadingMessage((AppCompatActivity) context, StringIds.loading);
        executor.execute(this::loadProducts);
    }

    @Override
    public void onProductsRequested(boolean success, ArrayList<ProductType> items, String message) {
        // success and message are not checked, so the product fetch runs with whatever type list
        // came back.
        executor.execute(() -> loadAllProducts(items));
    }

    @Override
    public void onProductsLoaded(boolean success, ArrayList<Product> items, String message) {
        // Reply to a single-type request from loadProductsByType.
        ProgressHelper.hideProgress();

        groupProducts(items);
    }

    private void loadProductsByType(ProductType type) {
        String groupId = null;
        // The sentinel id for all products becomes a null group id, the same request
        // loadAllProducts makes.
        if (!type.getId().equals("[@All@Product]")) groupId = type.getId();
        deviceRepository.getProductsByType(groupId, this);
    }

    private void selectType(ProductType type, int position) {
        DialogHelper.showLoadingMessage((AppCompatActivity) context, StringIds.loading);

        binding.detailsList.smoothScrollToPosition(position);
        executor.execute(() -> loadProductsByType(type));
    }

    private void onProductClicked(Product product, int pos, int index) {
        ProductDetailActivity.launch(context,product);
    }

    private void loadAllProducts(ArrayList<ProductType> options) {
        deviceRepository.getProductsByType(null, (success, products, message) -> onProductsFetched(options, success, products, message));
    }

    private void onProductsFetched(ArrayList<ProductType> options, boolean success, ArrayList<Product> products, String message) {
        // runOnUiThread moves the adapter updates onto the main thread whichever thread the
        // repository calls back on.
        runOnUiThread(() -> showProductGroups(options,products));
    }

    private void showProductGroups(ArrayList<ProductType> options, ArrayList<Product> products) {
        ProgressHelper.hideProgress();

        // Sort product types
        options= ProductSorter.getInstance().sort(options);

        // Update types
        productTypeAdapter.setTypes(options);

        // Group products into categories
        groupProducts(products);
    }

    private void groupProducts(List<Product> products) {
        // Null or empty input clears the groups and shows titleView instead of building anything.
        if (products==null||products.isEmpty()){
            productGroupAdapter.clear();
            binding.titleView.setVisibility(View.VISIBLE);
            return;
        }

        // First pass collects distinct group names in first-seen order, and the second pass fills
        // each group, costing products times groups compares. Example: products in A, B, A,
        // Others, C give groups [A, B, Others, C] with two items in A.
        ArrayList<ProductGroup> productGroups= new ArrayList<>();
        for (Product product:products){
            boolean isExitsGroup=false;
            for (ProductGroup productGroup: productGroups){
                if (product.getGroupNameFull().equals(productGroup.getGroupName())){
                    isExitsGroup=true;
                    break;
                }
            }
            if (!isExitsGroup) productGroups.add(new ProductGroup(product.getGroupNameFull()));
        }


        for (ProductGroup productGroup:productGroups){
            for (Product product:products){
                if (product.getGroupNameFull().equals(productGroup.getGroupName()))
                    productGroup.getProductList().add(product);
            }
        }

        //move "others" to last index
        int size = productGroups.size();
        if (size >= 2) {
            int othersIndex = -1;

            // find "others" index
            for (int i = 0; i < size; i++) {
                // Matched against the others string in the current language, so a group is moved
                // only if its name equals that text exactly.
                if (productGroups.get(i).getGroupName().equals(AppHelper.getStringInLanguage(StringIds.others))) {
                    othersIndex = i;
                    break;
                }
            }

            // move if found
            if (othersIndex != -1 && othersIndex != size - 1) {
                ProductGroup tmp = productGroups.get(size - 1);
                productGroups.set(size - 1, productGroups.get(othersIndex));
                productGroups.set(othersIndex, tmp);
            }
        }

        runOnUiThread(()->updateGroupsUi(products,productGroups));
    }

    private void updateGroupsUi(List<Product> products ,ArrayList<ProductGroup> productGroups) {
        // The background and subtitle come from the first product's config; titleView shows only
        // when there are no groups.
        if (!products.isEmpty()) showBackground(products.get(0));
        productGroupAdapter.setGroups(productGroups);
        binding.titleView.setVisibility(productGroups.size()>0?View.GONE:View.VISIBLE);
    }

    private void showBackground(Product product) {
        ProductConfig config = product.strToProductConfig();

        String backgroundUrl = config.getBackgroundUrl(context);
        // An empty URL loads the bundled default drawable; Integer.valueOf makes Glide treat it as
        // a resource id.
        if (backgroundUrl.equals(""))
            Glide.with(context).load(Integer.valueOf(DrawableIds.default_background)).into(binding.iconView);
        else
            Glide.with(context).load(config.getBackgroundUrl(context)).into(binding.iconView);
        // This title is also the tap target that counts toward the password dialog.
        binding.subtitleView.setText(config.getTitle());
    }

    @Override
    public void onAction(String action, String... args) {
        // Action names must match exactly, and unknown actions do nothing. GoToSettings also
        // finishes this screen, and Refresh starts DirectionalActivity with false, the same as the
        // internet broadcast.
        switch (action) {
            case "GoToSettings":
                startActivity(new Intent(this,SettingsActivity.class));
                finish();
                break;
            case "Logout":
                AppHelper.logout(context);
                break;
            case "Refresh":
                launchInBackground(DirectionalActivity.class, false);
                break;
        }
    }
}
