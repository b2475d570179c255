-- Dev Driver's journeys, one at each JStatus that InOut writes; the started one has no drop date yet.
INSERT INTO JourneyDetails(RegNo, Destination, ContDestination, RequestID, OutDate, DepDate, JStatus) VALUES
  ('AP03AB1234', 'Railway Station', NULL, '25010001', '2025-01-05 09:00:00', NULL, 'START'),
  ('AP03AB1234', 'Railway Station', 'Airport', '25010002', '2025-01-10 09:00:00', NULL, 'CONTINUE'),
  ('AP03AB1234', 'Airport', 'Airport', '25010003', '2025-01-20 09:00:00', '2025-01-20 11:00:00', 'DROPED'),
  ('AP03AB1234', 'Airport', 'Airport', '25020001', '2025-02-01 09:00:00', '2025-02-01 11:00:00', 'FINISHED');
