// Stand-in for the payment SDK's transaction provider: the entry point that runs transactions,
// reads cards and prints on a terminal, and gives the transaction, offline and accessory modules.
// Java, because the library reads its modules both as properties and through getX() calls, and
// uses transactionModule both as nullable and as non-null.
package io.mpos.transactionprovider;

import io.mpos.accessories.parameters.AccessoryParameters;
import io.mpos.platform.LocalizationToolbox;
import io.mpos.shared.transactionprovider.DefaultAccessoryModule;
import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener;
import io.mpos.transactionprovider.offline.OfflineModule;
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters;
import io.mpos.transactions.account.AccountParameters;
import io.mpos.transactions.parameters.TransactionParameters;
import io.mpos.transactions.receipts.PrintLayout;
import java.util.Locale;

public interface TransactionProvider {
    String getMerchantIdentifier();
    TransactionModule getTransactionModule();
    OfflineModule getOfflineModule();
    /** Where the app installs its MOTO, EBT, gift card and tipping interactions. */
    DefaultAccessoryModule getAccessoryModule();
    AccessibilityModule getAccessibilityModule();
    /** Describes transaction status details in the provider's locale. */
    LocalizationToolbox getLocalizationToolbox();

    /** Runs a transaction on the terminal that accessoryParameters name. */
    TransactionProcess startTransaction(TransactionParameters transactionParameters,
                                        AccessoryParameters accessoryParameters,
                                        TransactionProcessParameters processParameters,
                                        BasicTransactionProcessListener listener);

    /** Runs an alternative payment method transaction against a shopper's account. */
    TransactionProcess startTransaction(TransactionParameters transactionParameters,
                                        AccountParameters accountParameters,
                                        BasicTransactionProcessListener listener);

    /** Refunds, captures, increments or adjusts the tip of an earlier transaction, without a terminal. */
    TransactionProcess amendTransaction(TransactionParameters transactionParameters,
                                        BasicTransactionProcessListener listener);

    CardProcess readCard(AccessoryParameters accessoryParameters, ReadCardProcessListener listener);

    PrintingProcess printCustomerReceiptForTransaction(String transactionIdentifier,
                                                       AccessoryParameters accessoryParameters,
                                                       PrintingProcessListener listener, boolean reprint);

    PrintingProcess printMerchantReceiptForTransaction(String transactionIdentifier,
                                                       AccessoryParameters accessoryParameters,
                                                       PrintingProcessListener listener, boolean reprint);

    PrintingProcess customPrint(PrintLayout layout, AccessoryParameters accessoryParameters,
                                PrintingProcessListener listener);

    void synchronizeConfiguration(SynchronizeConfigurationProcessListener listener);

    void setLocale(Locale locale);
}
